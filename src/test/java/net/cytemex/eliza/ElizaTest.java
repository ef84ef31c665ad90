/*
 * Checks the Eliza engine and the bot built on it. The engine tests write a script to a temporary
 * file, load it through readScript and feed it inputs whose answers show keyword rank, pattern
 * fit, word swaps, templates taken in turn and a kept answer. The bot tests build ElizaJabber from
 * system properties, which are shared across the whole JVM, so each test sets or clears the ones
 * it needs before building the bot. The server test then talks to the bot as a second account and
 * waits for the reply on a queue that a listener thread fills.
 */
package net.cytemex.eliza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Eliza engine on a script of the test's own, and the bot on the local Prosody server that
 * .ci/run starts with eliza-prosody.cfg.lua and the accounts eliza and me.
 */
public class ElizaTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the text to a new, uniquely named file in the rule's folder and closes it before
	 * returning, so the engine reads the whole script.
	 */
	private File script(String text) throws Exception
	{
		File file = tmp.newFile();
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
		return file;
	}

	@Test
	public void answersByKeywordPatternAndTemplate() throws Exception
	{
		ElizaMain eliza = new ElizaMain();
		// Success gives 0 here, and the failures below give 1. This script is passed as a plain
		// path. The ranks are dog 4, mother 2 and i 0.
		assertEquals(0, eliza.readScript(true, script("post: my your\npost: i you\n"
				+ "key: i 0\n decomp: * i am *\n  reasmb: Why are you (2)?\n  reasmb: Since when (2)?\n"
				+ "key: dog 4\n decomp: * my dog *\n  reasmb: Tell me about (1) and the dog that (2).\n"
				+ " decomp: *\n  reasmb: Dogs!\n"
				+ "key: mother 2\n decomp: $ * mother *\n  reasmb: Earlier you spoke of (1) mother.\n"
				+ "none: Go on.\nnone: I see.\n").getPath()));

		// patterns fit whole inputs, parts are swapped, templates come in turn
		assertEquals("Why are you sad about your job?", eliza.processInput("I am sad about my job."));
		// Case is ignored, so "i AM tired" fits "* i am *" with (2) = "tired". The key's second
		// template is used because the previous input used the first.
		assertEquals("Since when tired?", eliza.processInput("i AM tired"));
		// the higher ranked keyword is tried first, and a key without a fitting pattern gives way
		assertEquals("Tell me about you think and the dog that barks.", eliza.processInput("I think my dog barks"));
		// The bare word fails "* my dog *", so the key's next pattern "*" answers.
		assertEquals("Dogs!", eliza.processInput("dog"));
		// with no keyword the none answers come in turn; a kept answer comes first
		assertEquals("Go on.", eliza.processInput("Nothing here"));
		// The $ pattern on mother keeps "Earlier you spoke of your mother." for later and answers
		// with the next none line instead.
		assertEquals("I see.", eliza.processInput("my mother called"));
		// The kept answer is given once, and then the none cycle carries on where it stopped.
		assertEquals("Earlier you spoke of your mother.", eliza.processInput("Nothing here"));
		assertEquals("Go on.", eliza.processInput("Nothing here"));
	}

	@Test
	public void scriptThatCannotBeReadOrHasNoFallbackFails() throws Exception
	{
		// A file that does not exist, given as a file: URI string, makes readScript return 1.
		assertEquals(1, new ElizaMain().readScript(false, new File(tmp.getRoot(), "missing.txt").toURI().toString()));
		// A script with keys but no none line also returns 1.
		assertEquals(1, new ElizaMain().readScript(false, script("key: hi 0\n decomp: *\n  reasmb: Hi.\n").toURI().toString()));
	}

	@Test
	public void botWithoutAScriptStopsWithNoScriptFound() throws Exception
	{
		// Cleared first because botAnswersAUserOverTheServer sets it, and system properties
		// outlive a single test.
		System.clearProperty("script");
		try
		{
			new ElizaJabber();
			fail("started without a script");
		}
		catch (NoScriptException expected)
		{
			assertEquals("No script found", expected.getMessage());
		}
	}

	@Test
	public void botAnswersAUserOverTheServer() throws Exception
	{
		// The script is given as a URL string from the test class path, and the bot's account is
		// eliza, the address the message below is sent to.
		System.setProperty("script", ElizaTest.class.getResource("/net/cytemex/eliza/script.txt").toString());
		System.setProperty("username", "eliza");
		System.setProperty("password", "secret");
		new ElizaJabber();

		XMPPTCPConnection user = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain("localhost")
				.setHost("localhost").setUsernameAndPassword("me", "secret").setResource("test")
				.setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible).build());
		// The listener runs on Smack's own thread, so the queue hands each body over to the test
		// thread. A capacity of 10 leaves room for the single expected reply.
		final BlockingQueue replies = new ArrayBlockingQueue(10);
		// Registered before connect and login so a reply cannot arrive unobserved.
		user.addAsyncStanzaListener(new StanzaListener()
		{
			public void processStanza(Stanza stanza)
			{
				// The CHAT type filter lets only chat messages through, so the cast holds.
				replies.add(((Message) stanza).getBody());
			}
		}, MessageTypeFilter.CHAT);
		user.connect().login();
		try
		{
			Message message = new Message(JidCreate.from("eliza@localhost"), "I remember my first computer");
			message.setType(Message.Type.chat);
			user.sendStanza(message);
			// poll waits up to ten seconds and returns null on timeout, which fails the assertion
			// instead of blocking the test.
			assertEquals("Do you often think of your first computer?", replies.poll(10, TimeUnit.SECONDS));
		}
		finally
		{
			// Runs even when the assertion fails, so the me session is closed either way.
			user.disconnect();
		}
	}
}
