/*
 * Holder whose nested data carries a single cash amount as a double.
 */
package com.example.appv03.bean;

public class GoldenTicketBean {
public Summarizing data;


public class Summarizing{
public double cash;
}
}
