/*
 * Holds one grade's teaching materials as lists grouped under string keys, plus an isHeader flag
 * that stays false unless set.
 */
package cn.soldedor.base.lessonentrys;

import cn.soldedor.base.dbentrys.TeachingMaterialInfo;

import java.util.List;
import java.util.Map;

public class BookLevelEntity {
    public String grade;

    public Map<String, List<TeachingMaterialInfo>> details;

    public boolean isHeader = false;
}
