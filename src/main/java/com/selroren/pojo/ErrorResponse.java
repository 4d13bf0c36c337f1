package com.selroren.pojo;

import java.util.HashMap;
import java.util.List;

/**
 * Error body: each field name maps to its messages.
 */
public class ErrorResponse {

    private HashMap<String, List<String>> errors;

    public HashMap<String, List<String>> getErrors() {
        return errors;
    }
}
