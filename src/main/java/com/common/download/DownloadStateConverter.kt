/*
 * Lets xUtils read and write a DownloadState as an INTEGER column: writing stores value(), and
 * reading maps the number back through DownloadState.valueOf.
 */
package com.common.download

import android.database.Cursor
import org.xutils.db.converter.ColumnConverter
import org.xutils.db.sqlite.ColumnDbType

/**
 * Stores a DownloadState in an xUtils database column as its value.
 */
class DownloadStateConverter : ColumnConverter<DownloadState> {
    /**
     * A NULL column reads as null, and an unknown number such as 7 becomes STOPPED.
     */
    override fun getFieldValue(cursor: Cursor, index: Int): DownloadState? =
        if (cursor.isNull(index)) null else DownloadState.valueOf(cursor.getInt(index))

    override fun fieldValue2DbValue(fieldValue: DownloadState?): Any? = fieldValue?.value()

    override fun getColumnDbType(): ColumnDbType = ColumnDbType.INTEGER
}
