/*
 * Reduces any Volley error to a pair of code and message strings for the callback's onFailure. The
 * type tests run in order and the first match wins.
 */
package com.obraren.tool.network.volley;

import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringDecoder;

public class ErrorMapper {
    public static Pair<String, String> toErrorPair(VolleyError error) {
        // An error type that matches no branch leaves both strings empty.
        String codeString = "";
        String msgString = "";
        // A CommonServerError is reported with its own code and message instead of a fixed pair.
        if (error instanceof CommonServerError) {
            CommonServerError serverError = (CommonServerError) error;
            codeString = "" + serverError.getCode();
            msgString = serverError.getMessage();
        } else if (error instanceof TimeoutError) {
            codeString = StringDecoder.decode("");
            msgString = StringDecoder.decode("");
        } else if (error instanceof ParseError) {
            codeString = StringDecoder.decode("");
            msgString = StringDecoder.decode("");
        } else if (error instanceof AuthFailureError) {
            codeString = StringDecoder.decode("");
            msgString = StringDecoder.decode("");
        } else if (error instanceof NetworkError) {
            // Volley's NoConnectionError subclasses NetworkError, so it lands here.
            codeString = StringDecoder.decode("");
            msgString = StringDecoder.decode("");
        } else if (error instanceof ServerError) {
            // Uses the HTTP status of the reply; for example, a 503 response yields code 503 and
            // an empty message.
            codeString = String.valueOf(error.networkResponse.statusCode);
            msgString = "";
        }
        return new Pair<>(codeString, msgString);
    }
}
