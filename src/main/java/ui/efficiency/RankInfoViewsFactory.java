/*
 * Supplies RankInfoViews for RankInfoAdapter's lazy: each invoke call builds a new empty instance,
 * and the lazy calls it once.
 */
package ui.efficiency;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RankInfoViewsFactory extends Lambda implements Function0 {

    public static final RankInfoViewsFactory INSTANCE=new RankInfoViewsFactory();

    public RankInfoViewsFactory() {
        super(0);
    }

  @Override
  public Object invoke() {
        return new RankInfoAdapter.RankInfoViews();
    }

}
