package com.hospital.cloudbutler.lib_commin_ui.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证
 *
 */
public class RegexpUtil {  
	
	/**
	 * Log tag
	 */
	private static final String TAG = "RegexpUtil";  
	
	/**
     * Non-Negative number regex pattern
     * 非负数
     */
    private static final Pattern NUMBER1 = Pattern.compile("^\\d+(\\.\\d+)?$");
    /**
     * Non-Negative Integer regex pattern
     * 非负整数
     */
    private static final Pattern NUMBER2 = Pattern.compile("^\\d+$");

  
    /** 
     * ***********************
     * 是否是手机号码
     * *************************
     */  
    public static boolean isMobileNO(String mobiles) {  
        // This accepts 11 digits starting with 1 and a second digit of 3 to 9, for example
        // "13800000000".
        Pattern p = Pattern.compile("^1[3-9]{1}\\d{9}$");  
        Matcher m = p.matcher(mobiles);  
        // matches() is called twice, once for the log and once for the result.
        System.out.println(m.matches() + "-telnum-");  
        return m.matches();  
    }
    
    /**
	 * 是否是身份证号，
	 *
	 * @param card
	 */
	public static boolean isIdCard(String card) {
		// An empty or null card counts as valid, and any other string passes only on its length of
		// 15 or 18, with its characters left unchecked.
		if (TextUtils.isEmpty(card)) {
			return true;
		}
		if (card.length() == 15 || card.length() == 18) {
			return true;
		}
		return false;
	}
    
    /**
     * check the string whether contains only letters.
	 * @param str
	 * @return boolean 
	 */
	public static boolean isABC(String str) {
		return matchingText("^[A-Za-z]+$", str);
	}  
    
    /**
     * ***********************
     * 验证四位数字
     * *************************
     */  
    public static boolean checkCode(String code) {  
        Pattern p = Pattern.compile("^\\d{4}$");  
        Matcher m = p.matcher(code);  
        System.out.println(m.matches() + "-telnum-");  
        return m.matches();  
    }

    /**
     * ***********************
     * 验证密码
     * ***********************
     * @param pwd
     */
    public static boolean isPwd(String pwd) {
    	// The length must be 6 to 8, and \w also allows underscores besides letters and digits.
    	if(pwd == null || pwd.length() < 6 || pwd.length() > 8 ) {
    		return false;	
    	} else {
    		return matchingText("^\\w*$",pwd);
    	}  
    }
    
    private static boolean matchingText(String pattern, String str){  
        boolean isValid = false;  
        Pattern p = Pattern.compile(pattern);  
        Matcher m = p.matcher(str);  
        if(m.matches()){  
            isValid = true;  
        }  
        
        return isValid;  
    }  
    
    /** 
     * 支持中国邮政编码
     * @param zipCode 
     */  
    public static boolean isZipcode(String zipCode) {  
        // matches() needs the whole string, so exactly six digits pass.
        Pattern p = Pattern.compile("[0-9]\\d{5}");  
        Matcher m = p.matcher(zipCode);  
        System.out.println(m.matches() + "-zipcode-");  
        
        return m.matches();  
    } 
  
    /** 
     * Match Email Address
     * @param email String Email address.
     * @return Boolean, true if match to standard Email address format
     */  
    public static boolean isValidEmail(String email) {  
        Pattern p = Pattern.compile("^[a-z0-9A-Z](?:[-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");  
        Matcher m = p.matcher(email);  
        System.out.println(m.matches() + "-email-");  
        
        return m.matches();  
    } 
  
    /** 
     * Match 国内电话号码
     * @param telnum 
     */  
    public static boolean isTelfix(String telnum) {  
        // This passes 3 digits, a dash and 8 digits, or 4 digits, a dash and 7 digits, such as
        // "010-12345678".
        Pattern p = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}");  
        Matcher m = p.matcher(telnum);  
        System.out.println(m.matches() + "-telfix-");  
        
        return m.matches();  
    } 
    
    /**
     * 验证 姓名
     * @param name
     */
	public static boolean isCorrectUserName(String name) {  
	    // The name must start with a letter and be 6 to 16 characters long in total.
	    String reg = "^[a-zA-Z]{1}[a-zA-Z0-9]{5,15}$";   
	    return matchingText(reg, name);  
	}
    
    /**
     * 验证不带中文登录名
     * @param loginName
     */
    public static boolean checkLoginName(String loginName){  
          String reg = "^[a-zA-Z0-9]{6,16}$";
          return Pattern.compile(reg).matcher(loginName).matches();  
    }
    
    /**
     * @param str
     * @return boolean 
     * Return true if the given string is a non-negative integer 
     */
    public static boolean isNonNegativeInteger(String str){
        return NUMBER2.matcher(str).matches();
    }
    
    /**
     * @param str
     * @return boolean Return true if the given string is a non-negative float 
     */
    public static boolean isNonNegativeFloat(String str){
        return NUMBER1.matcher(str).matches();
    }
}
