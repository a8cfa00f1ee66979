package com.peltalix.duolasonghuo.callback;

/**
 * A server reply's envelope: {"code": int, "result": payload, "error_text": text}.
 */
public class Result {

    /**
     * Envelope values are fixed once built. Replies built by parse use -1 when there is no code
     * and "" when there is no error.
     */
    private final int code;
    private final String result;
    private final String error_text;

    public Result(int code, String result, String error_text) {
        this.code = code;
        this.result = result;
        this.error_text = error_text;
    }

    public int getCode() {
        return code;
    }

    /** The payload as JSON text, or null when the reply has none. */
    public String getResult() {
        return result;
    }

    public String getError_text() {
        return error_text;
    }
}
