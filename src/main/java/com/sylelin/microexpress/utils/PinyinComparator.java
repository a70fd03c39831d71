package com.sylelin.microexpress.utils;

import com.sylelin.microexpress.entity.Express;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Express> {
    /**
     * 这个类主要是为了对ListView里面的A ，B ，C，D，E等分类，按首字母排序的比较器 @
     * 排序是最前面的，#是排序最后面的。
     */
    @Override
    public int compare(Express o1, Express o2) {
        // Equal letters come first, then "@" always leads and "#" always trails, whatever letters
        // the other entry holds.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
