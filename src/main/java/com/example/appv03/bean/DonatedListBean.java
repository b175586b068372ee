/*
 * Plain holder for a response whose data lists donated money and donation counts.
 */
package com.example.appv03.bean;

import java.util.List;

public class DonatedListBean {
public List<DonateSubject> data;


public class DonateSubject{
public double donatedMoney;
public int donatedTimes;
}
}
