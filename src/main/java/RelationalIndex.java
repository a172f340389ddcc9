/**
 * Parses the transcript, uses Search to count its keywords into the frequency list, prints all
 * three, then closes the frequency list, all within the constructor.
 */
public class RelationalIndex {
	public RelationalIndex(String  cFileName,String kFileName,String rFileName){
		ChatFile chatFile = new ChatFile(cFileName, true);
		chatFile.parseChatFile();
		KeywordList keywordFile = new KeywordList(kFileName);
		FrequencyList freqFile = new FrequencyList(rFileName);
		Search search = new Search(keywordFile, freqFile, chatFile);
		search.countKeywords();
		System.out.println(chatFile);
		System.out.println(keywordFile);
		System.out.println(freqFile);
		freqFile.close();
	}
}
