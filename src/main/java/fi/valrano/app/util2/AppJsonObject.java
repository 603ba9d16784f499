/*
 * Final subclass of org.json's JSONObject that adds no members of its own.
 */
package fi.valrano.app.util2;

import org.json.JSONObject;

public final class AppJsonObject extends JSONObject { }
