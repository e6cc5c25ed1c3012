package ocr;

/**
 * Receives what an OCR screen recognised (JSON text of the card's fields).
 */
public interface OcrResultListener {
    void onResult(String str);
}
