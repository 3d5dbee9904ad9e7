package app.account.model;

import java.util.ArrayList;

import app.data.Promotion;

/**
 * Groups promotions and quarterly usage accounts; both lists start null.
 */
public final class ResponseBundle {

    public ArrayList<Promotion> items;

    public ArrayList<QuarterlyUsage> accounts;
}
