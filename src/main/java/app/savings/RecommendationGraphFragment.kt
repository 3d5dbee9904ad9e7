/*
 * Builds a combined bar chart in code, with no layout, from the fragment arguments. Each of the
 * three consumption lists becomes one bar data set with a fixed colour. Its entries are indexed by
 * position and labelled by the first value's type, or by an empty label when the list is empty.
 * Without a comparison argument the chart is returned with no data.
 */
package app.savings

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.data.NeighbourComparison
import app.data.ValueData
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData

/**
 * The chart under the recommendation view (EfficiencyRecommendationFragment.showGraph):
 * monthly consumption of the user, the efficient neighbours and all neighbours, power when
 * "isPower" is set, gas otherwise, from the NeighbourComparison given as "data".
 */
class RecommendationGraphFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val chart = CombinedChart(requireContext())
        // Missing arguments fall back: the comparison becomes null, which leaves the chart empty,
        // and the power flag becomes false, which charts gas.
        val comparison = arguments?.getSerializable("data") as NeighbourComparison?
        val power = arguments?.getBoolean("isPower") ?: false
        if (comparison != null) {
            val series = listOf(
                comparison.yourConsumedDetails to Color.rgb(30, 136, 229),
                comparison.neighboursConsumedDetails to Color.rgb(67, 160, 71),
                comparison.allNeighboursConsumedDetails to Color.rgb(158, 158, 158)
            )
            val barData = BarData()
            for ((values, color) in series) {
                // Bar x is the list index, so a list's third value lands at x = 2 in every set;
                // the ValueData itself rides along as the entry's data.
                val entries = values.mapIndexed { i, v -> BarEntry(i.toFloat(), consumed(v, power), v) }
                val set = BarDataSet(entries, values.firstOrNull()?.type.orEmpty())
                set.setColor(color)
                barData.addDataSet(set)
            }
            val data = CombinedData()
            data.setData(barData)
            chart.setData(data)
        }
        return chart
    }

    private fun consumed(value: ValueData, power: Boolean): Float =
        (if (power) value.powerConsumed else value.gasConsumed).toFloatOrNull() ?: 0f
}
