/*
 * Gson TypeToken for a raw Map, used by dispatchJson to parse the response object.
 */
package brisato.libs;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ResultMapType extends TypeToken<Map> {

}
