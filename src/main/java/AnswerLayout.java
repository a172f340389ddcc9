/**
 * Layout of the answer panel (Respond): the answer label, choice box and short answer field on
 * the first row, the Submit and Clear buttons below.
 */
public class AnswerLayout extends FixedPositionLayout {

	public AnswerLayout()
	{
		super(new int[][] {
			{3, 8, 60, 25},     // "Answer:"
			{63, 8, 78, 25},    // choice box
			{145, 8, 145, 25},  // short answer
			{60, 40, 90, 25},   // Submit
			{155, 40, 80, 25},  // Clear
		}, 295, 72);
	}
}
