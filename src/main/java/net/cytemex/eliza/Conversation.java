package net.cytemex.eliza;

/**
 * One chat session with its own ElizaMain. It only accepts input after startConversation has
 * succeeded.
 */
class Conversation {

	private static final String _HELLO = "Hello.";
	private static final Object _MUTEX = new Object();
	
	/** Keeps track of whether all variables are set up correctly. */
	private boolean _objectValid = false;

	/** the eliza basis */
	private ElizaMain _eliza = null;
	
	/** The last time (as measured by System.currentTimeMillis()) this thread
	 * was accessed.  If this time is past the allowable request time for
	 * this thread, this conversation is expired.
	 */
	private long _lastTimeMillis = 0;
	
	/** the conversation id */
	private Conversationette _conversationette = null; 
	
	/** the location of the script for this conversation */
	private String _uri = null; 
	
	public Conversation() {
	}

	public void setScript(String name) {
		_uri = name;
	}

	public String getScript() {
		return _uri;
	}

	public long getLastTimeMillis() {
		return _lastTimeMillis;
	}

	public void setLastTimeMillis() {
		_lastTimeMillis = System.currentTimeMillis();
	}

	public Conversationette startConversation(Object conversationID) throws NoScriptException {
		_eliza = new ElizaMain();
		// A readScript result of 1 is treated as a failed load, and no conversation is created.
		if (_eliza.readScript(false, _uri) == 1) {
			// load the script
			throw new NoScriptException();
		}

		_conversationette = new Conversationette();

		synchronized(_MUTEX) {
			_conversationette.setConversationID(conversationID);
		}

		// The reply to the fixed greeting becomes the first comment returned to the caller.
		String text = _eliza.processInput(_HELLO);

		_conversationette.setComment(text);
		// note that this object now permits conversation to occur
		_objectValid = true;

		// note the time for the first request to the thread
		setLastTimeMillis();
		
		return _conversationette;
	}

	public Conversationette continueConversation(Conversationette conversationette) throws ConversationNotStartedException {
		if (_objectValid == true) {

			// The reply replaces the comment on the object that was passed in, and that same
			// object is returned.
			String text = _eliza.processInput(conversationette.getComment());
			conversationette.setComment(text);

			return conversationette;
		} else {
			throw new ConversationNotStartedException();
		}
	}

	public void killConversation() {
		// let's just clean up the parts programatically
		_eliza = null;
		_conversationette = null;
		_objectValid = false;
	}

	public boolean is(Conversationette conversationette) {
		boolean value = false;

		// This throws NullPointerException if the conversation was killed or never started, or if
		// the given ID is null.
		if (conversationette.getConversationID().equals(_conversationette.getConversationID())) {

			// if the 'participants' are the same
			value = true;
		}

		return value;
	}

}
