// Stand-in for ML Kit's Latin-script recognizer options, which no registry serves. The app only
// passes DEFAULT_OPTIONS to TextRecognition.getClient.
package com.google.mlkit.vision.text.latin;

public final class TextRecognizerOptions {

    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
