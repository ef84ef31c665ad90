package net.cytemex.eliza;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The Eliza engine. It reads a script and answers each input from it:
 * <pre>
 * # a comment
 * key: remember 5             a keyword and its rank; of the keywords in the input, the
 *                             highest ranked is tried first
 *   decomp: * i remember *    a pattern of words, * standing for any run of words; with $
 *                             in front the answer is kept for later instead
 *     reasmb: Do you often think of (2)?    an answer, (n) being what the nth * stood for
 * none: Please go on.         answers in turn when no pattern fits and nothing was kept
 * post: my your               a word swapped in the parts taken from the input
 * </pre>
 */
public class ElizaMain {
	/**
	 * Kept ordered by rank, highest first. A key of equal rank goes after those already read, so
	 * ties keep script order.
	 */
	private Vector _keys = new Vector();
	private ReasembList _none = new ReasembList();
	private Hashtable _post = new Hashtable();
	/**
	 * Answers of $ patterns, oldest first, waiting for an input that no pattern fits.
	 */
	private Vector _memory = new Vector();

	/**
	 * @param local true if the script is a file name, false if it is a URL.
	 * @return 0 when the script was read, 1 when it could not be read or has no none answers.
	 */
	public int readScript(boolean local, String script) {
		try {
			InputStream in = local ? new FileInputStream(script) : new URL(script).openStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			Key key = null;
			ReasembList reasmb = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				int colon = line.indexOf(':');
				// The tag is everything before the first colon, so a value may itself contain
				// colons.
				if (line.startsWith("#") || colon < 0) {
					continue;
				}
				String tag = line.substring(0, colon);
				String value = line.substring(colon + 1).trim();
				StringTokenizer tokens = new StringTokenizer(value);
				if (tag.equals("key")) {
					// A missing rank is 0. A rank that is not an integer, or a key line with no
					// word, throws, and readScript returns 1.
					key = new Key(tokens.nextToken().toLowerCase(), tokens.hasMoreTokens() ? Integer.parseInt(tokens.nextToken()) : 0);
					int i = 0;
					while (i < _keys.size() && ((Key) _keys.elementAt(i)).rank >= key.rank) {
						i++;
					}
					_keys.insertElementAt(key, i);
				}
				else if (tag.equals("decomp") && key != null) {
					reasmb = new ReasembList();
					boolean mem = value.startsWith("$");
					key.decomps.add(mem ? value.substring(1).trim() : value, mem, reasmb);
				}
				else if (tag.equals("reasmb") && reasmb != null) {
					reasmb.addElement(value);
				}
				else if (tag.equals("none")) {
					_none.addElement(value);
				}
				else if (tag.equals("post")) {
					// A post line needs two words, and with fewer the script counts as unread.
					// Only the looked-up word is lower-cased; the replacement is kept as written.
					_post.put(tokens.nextToken().toLowerCase(), tokens.nextToken());
				}
			}
			reader.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return 1;
		}
		// processInput falls back on a none answer, so a script without one counts as unread.
		return _none.isEmpty() ? 1 : 0;
	}

	/**
	 * @return the answer of the first pattern that fits, else an answer kept from an earlier
	 * input, else the next none answer.
	 */
	public String processInput(String input) {
		String[] words = words(input);
		String answer = null;
		Vector kept = new Vector();
		for (int i = 0; i < _keys.size() && answer == null; i++) {
			Key key = (Key) _keys.elementAt(i);
			// A keyword counts only as a whole word of the input. Keys not in the input are
			// skipped.
			if (Arrays.asList(words).contains(key.word)) {
				for (int d = 0; d < key.decomps.size() && answer == null; d++) {
					Decomp decomp = (Decomp) key.decomps.elementAt(d);
					answer = decomp.answer(words, _post);
					// The answer of a $ pattern is kept, and the search goes on with the next
					// pattern and key.
					if (answer != null && decomp.isMem()) {
						kept.addElement(answer);
						answer = null;
					}
				}
			}
		}
		if (answer == null && !_memory.isEmpty()) {
			answer = (String) _memory.elementAt(0);
			_memory.removeElementAt(0);
		}
		if (answer == null) {
			answer = _none.next();
		}
		// Added only after the memory was used, so an answer kept now is given on a later input at
		// the earliest.
		_memory.addAll(kept);
		return answer;
	}

	/**
	 * @return the words of the text in lower case, without punctuation.
	 */
	static String[] words(String text) {
		// Everything but letters, digits, apostrophes and * becomes a space. * is kept so patterns
		// split the same way. For example, "Hi, you!" gives [hi, you].
		StringTokenizer tokens = new StringTokenizer(text.toLowerCase().replaceAll("[^\\p{L}\\p{N}'*]", " "));
		String[] words = new String[tokens.countTokens()];
		for (int i = 0; i < words.length; i++) {
			words[i] = tokens.nextToken();
		}
		return words;
	}

	/**
	 * A keyword, its rank and its patterns.
	 */
	private static class Key {
		String word;
		int rank;
		DecompList decomps = new DecompList();

		Key(String word, int rank) {
			this.word = word;
			this.rank = rank;
		}
	}
}
