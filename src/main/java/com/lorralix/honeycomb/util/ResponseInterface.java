/*
 * Single-method callback that passes a response string to its implementer.
 */
package com.lorralix.honeycomb.util;

public interface ResponseInterface {
    void getResponse(String response);
}
