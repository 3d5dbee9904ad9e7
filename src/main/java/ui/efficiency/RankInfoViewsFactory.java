package ui.efficiency;

import functions.Function0;
import lambdas.Lambda;

/**
 * Supplies a new RankInfoViews for the lazy holder in the adapter.
 */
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
