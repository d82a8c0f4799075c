/*
 * Names three post-recording actions, each fixed to an int code that can be looked up in either
 * direction.
 */
package app.recording;

public enum PostRecordingAction {
	NO_POST_ACTION(0),

	TRANSCODE_FOR_MOBILE(1),

	SKIP_FOR_AUTO_DELETE(2);

	private final int value;

	PostRecordingAction(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static PostRecordingAction findByValue(int value) {
		switch (value) {
			case 0:
				return NO_POST_ACTION;

			case 1:
				return TRANSCODE_FOR_MOBILE;

			case 2:
				return SKIP_FOR_AUTO_DELETE;
		}
		// Any code other than 0, 1 or 2 gives null instead of an exception.
		return null;
	}

	/**
	 * Matching is exact and case-sensitive; a null or unknown name gives null.
	 */
	public static PostRecordingAction findByName(String name) {
		if ("NO_POST_ACTION".equals(name))
			return NO_POST_ACTION;
		if ("TRANSCODE_FOR_MOBILE".equals(name))
			return TRANSCODE_FOR_MOBILE;
		if ("SKIP_FOR_AUTO_DELETE".equals(name))
			return SKIP_FOR_AUTO_DELETE;
		else
			return null;
	}
}
