import java.util.LinkedList;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;

public class Search {

	/*----------------------------------------------------------------------
	 * Fields.
	 ----------------------------------------------------------------------*/
	boolean popupErrors = true;

	private KeywordList keywordFile = null;
	private FrequencyList freqFile = null;
	private ChatFile chatFile = null;

	/*----------------------------------------------------------------------
	 * Constructor.
	 ----------------------------------------------------------------------*/
	public Search(KeywordList key, FrequencyList freq, ChatFile chat) {
		keywordFile = key;
		freqFile = freq;
		chatFile = chat;
	}

	/*----------------------------------------------------------------------
	 * public String[] sep(String input)
	 * 
	 * 		Takes an input string and returns the separated name and text.
	----------------------------------------------------------------------*/
	public String[] sep(String input) {
		String[] array = new String[2];

		// 	assume input is in format [name]  [text]
		int index = input.indexOf("]");
		if (index < 0) {
			if (popupErrors) {
				popup("Error while parsing user chat response: " + input);
			} else {
				console("Error while parsing user chat response: " + input);
			}
			// The response is skipped: the caller gets null instead of a name and a text.
			return null;
		}

		array[0] = new String(input.substring(1, index));
		String[] spaceList = new String[1];

		try {
			// Splitting on a single space turns consecutive spaces into empty tokens, which count
			// toward the length tested below.
			spaceList = array[0].split(" ");	// might be "George N. Bush,12345" or "George Bush"
		} catch (PatternSyntaxException pse) {
			if (popupErrors) {
				popup("Error while spliting user chat response: " + array[0]);
			} else {
				console("Error while spliting user chat response: " + array[0]);
			}
			System.exit(0);
		}

		System.out.println("*" + array[0] + "*");
		if (spaceList.length == 2) {
			// assume "George Bush" format
			array[0] = spaceList[0] + " " + spaceList[1];
		}

		// Only the token count picks the branch. For example, "Audio George Bush" has three tokens
		// and yields "George Bush". Counts not handled here keep the whole bracket text.
		if (spaceList.length == 3) {
			// assume "[Audio] George Bush" format *??*
			array[0] = spaceList[1] + " " + spaceList[2];
		} else if (
		//else, for audio entries the comparison will be false
		spaceList.length == 7 && spaceList[0].compareToIgnoreCase("Audio") != 0) {
			// assume "George N. Bush, 12345" format
			array[0] = spaceList[0] + " " + spaceList[1];
		} else if (spaceList.length == 8) {
			// assume "[Audio] George N. Bush, 12345" format
			array[0] = spaceList[1] + " " + spaceList[2];
		} else if (spaceList.length == 6) {
			// assume "George N. Bush" format
			array[0] = spaceList[0] + " " + spaceList[1];
		} else if (spaceList.length == 7) {
			// assume "[Audio] George N. Bush" format
			array[0] = spaceList[1] + " " + spaceList[2];
		}

		// The text keeps everything after "]", including any leading space.
		array[1] = new String(input.substring(index + 1, input.length()));

		return array;
	}	// sep(String input)

	/*----------------------------------------------------------------------
	 * public void countKeywords()
	 * 
	 * 		Counts the keywords in each chat response and records, per
	 * 		keyword, its frequency and the users who used it.
	 ----------------------------------------------------------------------*/
	public void countKeywords() {
		String username = null;
		String text = null;

		for (int i = 0; i < chatFile.getResponseNum(); i++) {
			text = chatFile.getNextReponse(i);
			String[] array = sep(text);
			if (array == null)
				continue;
			username = array[0];
			text = array[1];
			array = null;

			try {
				// Punctuation becomes spaces and then runs of spaces collapse to one, so
				// "hi,there!!" becomes "hi there ".
				text = text.replaceAll("\\p{Punct}", " ");	// replace all punctuation marks with a space
				text = text.replaceAll(" +", " ");	// replace 1..* contiguous spaces with one space
			} catch (PatternSyntaxException pse) {
				if (popupErrors) {
					popup("Pattern Syntax Exception " + text);
				} else {
					console("Pattern Syntax Exception " + text);
				}
				System.exit(0);
			}

			// what keywords appear in the transcript?
			LinkedList keywordList = keywordFile.isKeywordInText(text);

			// for each of the keywords found
			for (int z = 0; z < keywordList.size(); z++) {
				String keyword = (String) keywordList.get(z);
				// Every keyword found adds one to its frequency. A user is added to a record only
				// once, and a new keyword gets its record, count and user together.
				if (freqFile.isKeywordARecord(keyword)) {
					// word exists in file
					if (freqFile.isUserInRecord(keyword, username)) {
						// user already has it in record
						freqFile.incFreq(keyword);
					} else {
						// user doesn't have it in record
						freqFile.incFreq(keyword);
						freqFile.addUser(keyword, username);
					}	// if..else (is user already in keyword record?)
				} else {
					// word does not exists in file
					freqFile.addNewKeyword(keyword);
					freqFile.incFreq(keyword);
					freqFile.addUser(keyword, username);
				}	// if..else (is it already in the frequency file?)

			}	// for
		}	// for
	}	// countKeywords()

	private void popup(String error) {
		JOptionPane.showMessageDialog(null, error, "Search Class Error", JOptionPane.ERROR_MESSAGE);
	}

	private void console(String error) {
		System.err.println(error);
	}
}
