package com.talviren.yunjoy.music.dto;

import com.talviren.yunjoy.music.helper.TimeUtils;

import java.util.Calendar;

/**
 * Prints some calendar values for the current day and a level computed from a points total, to the
 * console. The day of week is shifted so Monday is 1 and Sunday is 7. The calendar is moved back
 * to midnight on the 1st of the month, and its distance from now is printed in days.
 * calculateLevel turns points into a level and star, moon and sun counts.
 */
public class Test {
	public static void main(String[] args) {
		int week = 0;
		int day = 0;
		int month = 0;
		Calendar calendar = Calendar.getInstance();
		// Despite its name, month holds the day of the month, and it is used that way below.
		month = calendar.get(Calendar.DAY_OF_MONTH); //获得天数
		week = calendar.get(Calendar.WEEK_OF_MONTH); //获得本月第几周
		day = calendar.get(Calendar.DAY_OF_WEEK); //获得星期几   星期天   返回值  1  星期一   返回  2  以此类推
		// Calendar numbers Sunday as 1, so Sunday becomes 7 and is counted in the previous week;
		// for example a Sunday in week 3 prints week 2, day 7.
		if(day == 1) {
			week = week - 1;
			day = 7;
		} else {
			day = day - 1;
		}
		System.out.println("今天是本月的第" + week +"周,星期"+ day + ",month="+month);
		
		//获取本月第一天的对应时间
		calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Steps back (day of month minus one) days; on the 15th this adds -14, which lands on the
		// 1st at 00:00:00.000.
		calendar.add(Calendar.DATE, -month + 1);
		// The difference is divided down to whole days with integer division, so partial days are
		// dropped.
		System.out.println("一个月前的calendar="+calendar.getTimeInMillis()+",当前calendar="+Calendar.getInstance().getTimeInMillis()+",差值:"+(Calendar.getInstance().getTimeInMillis()-calendar.getTimeInMillis())/24/60/60/1000);
		String PATTERN_YMD_HMS = "yyyy-MM-dd HH:mm:ss";
		String currentTime = TimeUtils.formatMillis(Calendar.getInstance().getTimeInMillis(), PATTERN_YMD_HMS);
		String prexTime = TimeUtils.formatMillis(calendar.getTimeInMillis(), PATTERN_YMD_HMS);
		System.out.println("当前时间："+currentTime+",过去时间："+prexTime);
		
		calculateLevel(782);
	}
	
	private static void calculateLevel(int totalExp){  //根据积分计算等级
        // For 782 points: sqrt(786) is about 28.04, truncated to 28, minus 2 gives level 26.
        int level = (int)(Math.sqrt(totalExp +4) - 2);
        // For level 26: star = 2, moon = (26/4)%4 = 6%4 = 2, sun = 6/4 = 1. A level divisible by 4
        // gets star 1, not 0.
        int star = level % 4;
        if(star<=0)
            star = 1;
        int moon = Math.round((level/4)%4);
        int sun = Math.round(((level/4)/4));

        System.out.println("等级：level="+level+",星星:star="+star+",月亮:moon="+moon+",太阳：sun="+sun);
    }
}
