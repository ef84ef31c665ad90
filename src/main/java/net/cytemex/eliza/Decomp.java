package net.cytemex.eliza;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A decomposition pattern of a keyword, its words and *, which stands for any run of words, with
 * the reassembly templates that answer it. An answer of a pattern with memory is kept for later.
 */
public class Decomp {
	private String _pattern;
	private boolean _mem;
	private ReasembList _reasmb;

	public Decomp(String pattern, boolean mem, ReasembList reasmb) {
		_pattern = pattern;
		_mem = mem;
		_reasmb = reasmb;
	}

	public boolean isMem() {
		return _mem;
	}

	public void print(int ind) {
		System.out.println(indent(ind) + "decomp: " + (_mem ? "$ " : "") + _pattern);
		_reasmb.print(ind + 2);
	}

	static String indent(int ind) {
		StringBuffer spaces = new StringBuffer();
		for (int i = 0; i < ind; i++) {
			spaces.append(' ');
		}
		return spaces.toString();
	}

	/**
	 * @param words the input, lower case, one word an element.
	 * @param post the words to swap in the parts taken from the input, such as my for your.
	 * @return the next template with (n) replaced by what the nth * stood for, or null when the
	 * words do not fit the pattern.
	 */
	public String answer(String[] words, Hashtable post) {
		Vector parts = new Vector();
		// parts gets one entry for each * in pattern order, so (1) in a template is the first *.
		// The pattern is split again on every call.
		if (!_match(ElizaMain.words(_pattern), 0, words, 0, parts)) {
			return null;
		}
		String template = _reasmb.next();
		StringBuffer answer = new StringBuffer();
		int i = 0;
		int open;
		int close;
		// A "(" with no ")" after it ends the loop, and the rest of the template, that "("
		// included, is copied unchanged below.
		while ((open = template.indexOf('(', i)) >= 0 && (close = template.indexOf(')', open)) >= 0) {
			answer.append(template.substring(i, open));
			try {
				StringTokenizer part = new StringTokenizer((String) parts.elementAt(Integer.parseInt(template.substring(open + 1, close)) - 1));
				while (part.hasMoreTokens()) {
					String word = part.nextToken();
					// Each word of the part is swapped through post on its own, and the words are
					// joined again with single spaces.
					answer.append(post.containsKey(word) ? post.get(word) : word).append(part.hasMoreTokens() ? " " : "");
				}
			}
			catch (Exception ex) {
				// not a part number: the text stays as it is
				answer.append(template.substring(open, close + 1));
			}
			i = close + 1;
		}
		return answer.append(template.substring(i)).toString();
	}

	/**
	 * Matches by backtracking. Each * tries the shortest run first, from no words up to all that
	 * are left, so an earlier * takes as few words as it can, and a * may leave an empty part.
	 */
	private boolean _match(String[] pattern, int p, String[] words, int w, Vector parts) {
		if (p == pattern.length) {
			return w == words.length;
		}
		if (pattern[p].equals("*")) {
			for (int end = w; end <= words.length; end++) {
				StringBuffer part = new StringBuffer();
				for (int i = w; i < end; i++) {
					part.append(words[i]).append(' ');
				}
				parts.addElement(part.toString().trim());
				if (_match(pattern, p + 1, words, end, parts)) {
					return true;
				}
				// Drop this *'s part before trying a longer run, so parts holds only the parts of
				// the path being tried.
				parts.removeElementAt(parts.size() - 1);
			}
			return false;
		}
		// A pattern word must equal the input word exactly. Both come through ElizaMain.words, so
		// both are lower case.
		return w < words.length && pattern[p].equals(words[w]) && _match(pattern, p + 1, words, w + 1, parts);
	}
}
