package com.renrenex.supplierflowers.gson;

import com.google.gson.GsonBuilder;

/**
 * Gives the builder the screens create their Gson from to fill beans from the server's JSON.
 */
public class GsonBuildTool {

    public static GsonBuilder newGsonBuilder() {
        return new GsonBuilder();
    }
}
