/*
 * Holds an optional boundary data set for MyLineLegendRenderer, which reads its entries as the
 * lower edge of a line chart's fill. Through the standard fill-line method it reports a fill
 * position of 0.
 */
package com.talvotra.app.ui.helper;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class MyFillFormatter implements IFillFormatter {
        private ILineDataSet boundaryDataSet;

        public MyFillFormatter() {
            this(null);
        }

        public MyFillFormatter(ILineDataSet boundaryDataSet) {
            this.boundaryDataSet = boundaryDataSet;
        }

        /**
         * The boundary is read through LineDataSet, so it must be one; with no boundary this
         * returns null.
         */
        public List<Entry> getFillLineBoundary() {
            return (boundaryDataSet != null)
                    ? ((LineDataSet) boundaryDataSet).getValues()
                    : null;
        }

        @Override
        public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
            // The fill position is fixed at 0 and ignores both arguments.
            return 0.f;
        }
    }
