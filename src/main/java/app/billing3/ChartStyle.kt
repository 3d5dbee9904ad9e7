package app.billing3

/** The level-pay chart's style holder (LevelPayBottomSheet.chartStyle, made lazily); nothing reads more of it. */
class ChartStyle : app.chart.ChartValueFormatter()
