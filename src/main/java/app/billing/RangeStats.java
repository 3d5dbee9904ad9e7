package app.billing;

/**
 * Plain holder of range statistics; every field may be null.
 */
public final class RangeStats {
     public Double minValue;
     public Double maxValue;
     public Double average ;
     public Integer minCount;
     public Integer maxCount;


}
