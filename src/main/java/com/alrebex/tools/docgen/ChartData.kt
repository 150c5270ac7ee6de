package com.alrebex.tools.docgen

/**
 * 差し込みグラフ spec を表すデータクラス。
 *
 * type は bar / line / pie / scatter / area / doughnut / radar のみ許容する（大文字小文字は区別しない）。
 * title はグラフタイトル、dataRange はデータ列の範囲（例: "B1:B10"）。
 */
data class ChartData(
    val type: String,        // bar/line/pie/scatter/area/doughnut/radar
    val title: String,
    val dataRange: String
) {
    init {
        // The check lowercases, so "Bar" is accepted, but type keeps its original casing;
        // lowercase again before comparing it elsewhere.
        require(type.lowercase() in setOf("bar", "line", "pie", "scatter", "area", "doughnut", "radar")) {
            "Unsupported chart type: $type"
        }
        require(title.isNotBlank()) { "Chart title must not be blank" }
        require(dataRange.isNotBlank()) { "Chart data range must not be blank" }
    }
}
