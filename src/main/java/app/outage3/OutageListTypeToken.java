/*
 * Holds the full generic type ArrayList<OutageData> so Gson can build typed list elements from
 * JSON.
 */
package app.outage3;

import com.google.gson.reflect.TypeToken;
import com.pelnelio.scm.module.outage.model.OutageData;

import java.util.ArrayList;

public final class OutageListTypeToken extends TypeToken<ArrayList<OutageData>> {
  public OutageListTypeToken() {
  }
}
