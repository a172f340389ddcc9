/**
 * Layout of the question panel (Post): numbers and type on top, the question, the five choices,
 * the answer and time, then the buttons.
 */
public class PostLayout extends FixedPositionLayout {

	public PostLayout()
	{
		super(new int[][] {
			{10, 70, 80, 20},    // "Question:"
			{470, 295, 80, 25},  // time box
			{330, 335, 100, 25}, // Submit
			{10, 90, 540, 80},   // question
			{30, 200, 250, 25},  // choice A
			{310, 200, 240, 25}, // choice B
			{30, 230, 250, 25},  // choice C
			{310, 230, 240, 25}, // choice D
			{10, 178, 80, 20},   // "Choices:"
			{425, 295, 45, 25},  // "Time:"
			{440, 335, 100, 25}, // Clear
			{30, 260, 250, 25},  // choice E
			{205, 40, 110, 25},  // True/False
			{55, 40, 150, 25},   // Multiple Choice
			{10, 40, 45, 25},    // "Type:"
			{70, 295, 80, 25},   // answer box
			{10, 295, 60, 25},   // "Answer:"
			{10, 10, 108, 25},   // "Question Num:"
			{118, 10, 42, 25},   // question number
			{300, 10, 90, 25},   // "Course Num:"
			{390, 10, 80, 25},   // course number
			{170, 10, 72, 25},   // "Test Num:"
			{242, 10, 45, 25},   // test number
			{10, 200, 20, 25},   // "A:"
			{290, 200, 20, 25},  // "B:"
			{10, 230, 20, 25},   // "C:"
			{290, 230, 20, 25},  // "D:"
			{10, 260, 20, 25},   // "E:"
			{315, 40, 130, 25},  // Short Answer
			{160, 295, 250, 25}, // short answer
			{10, 335, 140, 25},  // Attach Picture
		}, 560, 370);
	}
}
