/*
 * An insertion-ordered string map. addBodyParameter replaces any earlier value stored under the
 * same name.
 */
package com.synerel.housekeeper.ydd.utils.okhttp;

import java.util.LinkedHashMap;

public class RequestParams extends LinkedHashMap<String, String> {

    public void addBodyParameter(String name, String value) {
        put(name, value);
    }
}
