package com.talraro.train.util;

import com.talraro.train.entity.CityEntity;

import java.util.Comparator;

/**
 * Orders cities by their sort letter, A to Z with "#" last, and within a letter by spelling.
 */
public class PinyinComparator implements Comparator<CityEntity> {

	@Override
	public int compare(CityEntity o1, CityEntity o2) {
		String letter1 = o1.getSortLetters();
		String letter2 = o2.getSortLetters();
		if (!letter1.equals(letter2)) {
			if (letter1.equals("#")) {
				return 1;
			} else if (letter2.equals("#")) {
				return -1;
			}
			return letter1.compareTo(letter2);
		}
		CharacterParserUtil parser = CharacterParserUtil.getInstance();
		return parser.getSpelling(o1.getCityname()).compareTo(parser.getSpelling(o2.getCityname()));
	}
}
