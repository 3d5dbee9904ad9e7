package usage

/** The bars of the efficiency rank chart (homes above, you, homes below), read back by the axis formatter. */
class RankChartData(val items: ArrayList<ChartValue>)

/** The bars of the monthly rank history chart (YearValue items), read back by the axis formatter. */
class GenerationChartData(val items: ArrayList<ChartValue>)
