/*
 * Holds a decoded user response: a code and message wrapping a data record with account, profile
 * and balance fields, whose createTime is split into separate date and time parts.
 */
package com.example.appv03.bean;

public class UserInfoBean {
public String code;
public String msg;
public UserInfo data;


/**
 * The nested classes are non-static, so each instance is tied to an enclosing UserInfoBean.
 */
public class UserInfo{
public int id ;
public String account;
public String password;
public String identity;
public String profession;
public String city ;
public String nickname;
public String name ;
public String sex ;
public double asset ;
public String monthIncome ;
public String e_mail;
public int isActivateEmail ;
public String headPortraitUrl ;
public String province ;
public String esn ;
public double cash ;
public double flowTicket ;
public int level ;
public String education ;
public String monthPhoneCharge ;
public String monthOnlineShopping;
public int isMoshare ;
public int isWinoptimizer ;
public CreateTime createTime ;
}


public class CreateTime{
public int timezoneOffset;
public int seconds ;
public int hours ;
public int date ;
public int day ;
public int minutes ;
public int month ;
public long time ;
public int year;
}
}
