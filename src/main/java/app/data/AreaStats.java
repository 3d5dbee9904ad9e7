/*
 * Defines two Gson-mapped records grouped under an otherwise empty AreaStats. AreaComparison is a
 * month's row with a total home count, above and below counts and a difference, and RankEntry
 * holds a month, a year and a rank number. Both are non-static inner classes, so code that
 * constructs one directly needs an enclosing AreaStats instance. Values are kept as the server's
 * strings with no parsing, and every getter, the alias getters included, returns a field
 * unchanged.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public final class AreaStats {

    /**
     * Each field maps to the JSON key in its annotation, and the key spellings must stay as they
     * are for Gson to fill them.
     */
    public final class AreaComparison {

        /**
         * Every field starts as an empty string, so on an instance built through its constructor a
         * getter returns "" rather than null until a value is set.
         */
        @SerializedName("MonthYear")
        private String monthYear = "";

        @SerializedName("AreaDefined")
        private String areaDefined = "";

        @SerializedName("MyDifference")
        private String myDifference = "";

        @SerializedName("TotalHomes")
        private String totalHomes = "";

        @SerializedName("AboveMeHomes")
        private String aboveMeHomes = "";

        @SerializedName("BelowMeHomes")
        private String belowMeHomes = "";

        @SerializedName("AboveMe")
        private String aboveMe = "";

        @SerializedName("BelowMe")
        private String belowMe = "";

        public final String getAboveMe() {
            return aboveMe;
        }

        public final String getAboveMeHomes() {
            return aboveMeHomes;
        }

        public final String getAreaDefined() {
            return areaDefined;
        }

        public final String getBelowMe() {
            return belowMe;
        }

        public final String getBelowMeHomes() {
            return belowMeHomes;
        }

        public final String getMonthYear() {
            return monthYear;
        }

        public final String getMyDifference() {
            return myDifference;
        }

        public final String getTotalHomes() {
            return totalHomes;
        }
        /** The names DispatchingObserver kind 16 reads: month, number of homes, area (square feet). */
        public final String getMonth() { return monthYear; } public final String getHomeCount() { return totalHomes; } public final String getSquareFeet() { return areaDefined; }

        public final void setAboveMe(String str) {
            this.aboveMe = str;
        }

        public final void setAboveMeHomes(String str) {
            this.aboveMeHomes = str;
        }

        public final void setAreaDefined(String str) {
            this.areaDefined = str;
        }

        public final void setBelowMe(String str) {
            this.belowMe = str;
        }

        public final void setBelowMeHomes(String str) {
            this.belowMeHomes = str;
        }

        public final void setMonthYear(String str) {
            this.monthYear = str;
        }

        public final void setMyDifference(String str) {
            this.myDifference = str;
        }

        public final void setTotalHomes(String str) {
            this.totalHomes = str;
        }
    }

    /**
     * Month and Year arrive as separate strings, and nothing in this class combines them.
     */
    public final class RankEntry {

        /**
         * Like AreaComparison, all four fields default to "" and hold the JSON text unchanged.
         */
        @SerializedName("Month")
        private String month = "";

        @SerializedName("Year")
        private String year = "";

        @SerializedName("RankNo")
        private String rankNo = "";

        @SerializedName("Difference")
        private String difference = "";

        public final String getMonth() {
            return month;
        }

        public final String getRankNo() {
            return rankNo;
        }
        /** The rank number under the name DispatchingObserver kind 16 reads. */
        public final String getRank() { return rankNo; }

        public final String getYear() {
            return year;
        }

        public final void setDifference(String str) {
            this.difference = str;
        }

        public final void setMonth(String str) {
            this.month = str;
        }

        public final void setRankNo(String str) {
            this.rankNo = str;
        }

        public final void setYear(String str) {
            this.year = str;
        }
    }
}
