/*
 * Final subclass of org.json's JSONArray that adds no members of its own.
 */
package fi.valrano.app.util2;

import org.json.JSONArray;

public final class AppJsonArray extends JSONArray { }
