/*
 * Holds one sheet's headers, rows and optional chart; blank names are rejected.
 */
package com.alrebex.tools.docgen

/**
 * Excel シート単位の段取りデータクラス。
 * headers はヘッダー行、rows はデータ行群。
 * chartData を設定すると差し込みグラフ spec を持たせる。
 */
data class SheetData(
    val name: String,
    val headers: List<String>,
    val rows: List<List<String>>,
    val chartData: ChartData? = null
) {
    init {
        require(name.isNotBlank()) { "Sheet name must not be blank" }
    }

    val rowCount: Int get() = rows.size
    /**
     * E.g. 3 headers with rows of 2 and 5 cells give 5; all empty gives 0.
     */
    val columnCount: Int get() = headers.size.coerceAtLeast(rows.maxOfOrNull { it.size } ?: 0)
}
