/*
 * Response holder with just a code and a message string.
 */
package com.example.appv03.bean;

public class PublicBean {
public String code;
public String msg;
}
