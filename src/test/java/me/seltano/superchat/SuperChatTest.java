/*
 * Runs the plug-in on the stub Server with op alice and plain player bob, and checks the last
 * message a sender gets after a command or chat line. It covers mute, unmute and status, and
 * refusals for the console, non-ops, a needless unmute, extra arguments and unknown subcommands.
 */
package me.seltano.superchat;

import static org.junit.Assert.assertEquals;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class SuperChatTest {

	private Server server;

	@Before
	public void start() throws Exception {
		// Each test builds a new Server, which loads a new plug-in instance; "op:alice" becomes an
		// op named alice, and bob is a non-op player.
		server = new Server("op:alice", "bob");
	}

	private String say(String name, String text) throws Exception {
		server.handle(name, text);
		var messages = server.senders.get(name).messages;
		// Returns the sender's latest message with each section sign and the character after it
		// removed; the sender must already hold at least one message, or get(-1) throws.
		return messages.get(messages.size() - 1).replaceAll("\u00a7.", "");
	}

	@Test
	public void muteStopsChatUntilUnmute() throws Exception {
		assertEquals("[Chat]The chat has been disabled by a staff member.", say("alice", "/chat mute"));
		assertEquals("The chat is already muted.", say("alice", "/chat mute"));
		assertEquals("Sorry, but the chat has been muted, and you do not have permission to talk.", say("bob", "hi"));
		assertEquals("<alice> hi", say("alice", "hi"));
		// The namespaced label still reaches the chat command, because the server drops everything
		// up to the last colon from the command name.
		assertEquals("[Chat]The chat is muted.", say("alice", "/superchat:chat status"));
		assertEquals("[Chat]The chat has been enabled by a staff member.", say("alice", "/chat unmute"));
		assertEquals("[Chat]The chat is NOT muted.", say("alice", "/chat status"));
		assertEquals("<bob> hi", say("bob", "hi"));
	}

	@Test
	public void refusals() throws Exception {
		assertEquals("Sorry, only players can use this command.", say("console", "/chat status"));
		for (String word : new String[] {"mute", "unmute", "status"}) {
			assertEquals("You do not have permission to do this.", say("bob", "/chat " + word));
		}
		assertEquals("The chat is not currently muted..", say("alice", "/chat unmute"));
		assertEquals("Usage: /chat <mute/unmute/status>", say("alice", "/chat mute now"));
		assertEquals("This is not the correct usage: /chat <mute/unmute/status>", say("alice", "/chat off"));
	}
}
