package unnamed;

import java.util.Comparator;

/**
 * Sorts by first row, then by first column.
 */
final class RangeBoundsComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj1) {
        RangeBounds rangebounds = (RangeBounds) obj;
        RangeBounds rangebounds1 = (RangeBounds) obj1;
        int flag = -1;
        if(rangebounds.getFirstRow() < rangebounds1.getFirstRow())
            flag = -1;
        else
        if(rangebounds.getFirstRow() > rangebounds1.getFirstRow())
            flag = 1;
        else
        if(rangebounds.getFirstRow() == rangebounds1.getFirstRow() && rangebounds.getFirstColumn() < rangebounds1.getFirstColumn())
            flag = -1;
        else
        if(rangebounds.getFirstRow() == rangebounds1.getFirstRow() && rangebounds.getFirstColumn() > rangebounds1.getFirstColumn())
            flag = 1;
        else
        if(rangebounds.getFirstColumn() == rangebounds1.getFirstColumn() && rangebounds.getFirstRow() == rangebounds1.getFirstRow() && rangebounds.getLastColumn() == rangebounds1.getLastColumn() && rangebounds.getLastRow() == rangebounds1.getLastRow())
        {
            int i = rangebounds.getRight() - rangebounds.getLeft();
            int j = rangebounds.getBottom() - rangebounds.getTop();
            int k = rangebounds1.getRight() - rangebounds1.getLeft();
            int l = rangebounds1.getBottom() - rangebounds1.getTop();
            if(i < k && j < l)
                flag = 1;
            else
                flag = i <= k || j <= l ? 0 : -1;
        } else
        {
            // Reached when first column and first row match but last column or last row differ; such
            // items count as equal, so sorting keeps their input order.
            flag = 0;
        }
        return flag;
    }

    RangeBoundsComparator() {
    }
}
