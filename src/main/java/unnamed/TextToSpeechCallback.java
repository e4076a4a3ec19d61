/*
 * Notified by TextToSpeechManager when each queued line starts and when speech finishes or stops.
 */
package unnamed;

public interface TextToSpeechCallback {
	void onSpeechStarted();
	void onSpeechFinished();
}
