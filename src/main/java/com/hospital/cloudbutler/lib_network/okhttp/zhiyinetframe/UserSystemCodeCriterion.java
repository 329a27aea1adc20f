/*
 * Maps the backend's seven-digit response codes to the Chinese messages shown to users, for the
 * user, clinic, device, drug, stock, patient and patient-merge services. The class is a single
 * shared instance, created eagerly and reached through instance(). Its table is filled by init(),
 * which overrides a hook in CodeCriterion and passes each code and its message to the inherited
 * addCode. Some codes are also public constants, so other code can compare a response code against
 * a name instead of a literal.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

public class UserSystemCodeCriterion extends CodeCriterion {
    // 用户服务系统
    public final static String FAILED_DEVICE_INEXISTENCE = "2010201";// 设备号不存在
    public final static String FAILED_DEVICE_WITH_CLINIC_NO_MATCHING = "2010202";   // 设备号与诊所不匹配
    public final static String FAILED_CLINIC_ALREADY_HAS_ADMINISTRATOR = "2010116";// 该诊所已存在管理员账号
    /**
     * Same string as the literal "2010305" that init registers, so comparing against this constant
     * matches those table entries.
     */
    public final static String FAILED_CLINIC_INVALID = "2010305";
    public final static String FAILED_USER_DO_NOT_MATCH_THE_CLINIC = "2010304";// 用户不匹配该诊所信息
    /**
     * None of the four constants from here down is passed to addCode in init; they exist only as
     * named values.
     */
    public final static String PRESCRIPTION_HAS_MODIFY = "2020225"; // 处方已被修改
    public final static String PRESCRIPTION_HAS_PAYING = "2020226"; // 处方支付处理中
    public final static String RESTAILSELL_HAS_MODIFY = "2020388"; // 销售记录已被修改
    public final static String RESTAILSELL_HAS_PAYING = "2020389"; // 销售记录处理中

    /**
     * Built during class loading. The private constructor means this is the only instance, so
     * every caller of instance() shares one code table.
     */
    private static UserSystemCodeCriterion mInstance = new UserSystemCodeCriterion();

    private UserSystemCodeCriterion() {
    }

    public static UserSystemCodeCriterion instance() {
        return mInstance;
    }

    /**
     * Each call pairs a code string with its user-facing text. A code can appear more than once
     * across the blocks below, with the same or different wording. Which text a later lookup
     * returns then depends on how addCode treats a repeated key and on the order of the calls.
     */
    @Override
    protected void init() {
        // Uses the public constant, so the key here stays equal to FAILED_DEVICE_INEXISTENCE even
        // if that value changes.
        addCode(FAILED_DEVICE_INEXISTENCE, "设备使用受限");
        addCode(FAILED_DEVICE_WITH_CLINIC_NO_MATCHING, "只允许本诊所账号登录此一体机");
        // Registered again in the clinic block further down, with the same text.
        addCode("2010301", "诊所不存在");
        //用户接口
        addCode("2010102", "该账号已存在");
        addCode("2010109", "用户token无效");
        addCode("2010108", "用户名与密码不符");
        addCode("2010110", "当前账号处于数据维护中，详情请致电400-000-0000");
        addCode("2010114", "用户信息有误");
        addCode("2010101", "用户名重复");
        addCode("2010113", "原密码输入有误");
        addCode("2010111", "验证码错误");
        addCode("2010115", "发送验证码失败");
        addCode("2010104", "用户ID不存在");
        addCode("2010106", "手机号不存在");
        // Same key as FAILED_USER_DO_NOT_MATCH_THE_CLINIC, written as a literal. A change to the
        // constant would not move this entry.
        addCode("2010304", "用户与诊所不匹配");
        addCode("2010105", "该账号不存在");
        addCode("2010302", "只允许本诊所账号登录此一体机");
        addCode("2010306", "诊所信息没有完善需要在一体机或者PC端进行完善");
        // Registered again in the clinic block with different wording.
        addCode("2010305", "当前账号处于数据维护中，详情请致电400-000-0000");
        addCode("2010307", "诊所特色已存在");
        addCode("2010308", "诊所特色添加受限");
        addCode(FAILED_CLINIC_ALREADY_HAS_ADMINISTRATOR, "诊所已有管理员账号注册");
        addCode("2030101", "此药品已添加，请勿重复添加");
        addCode("2030102", "药品信息有误");
        addCode("2030103", "药品名称只能由除表情符号以外的字符组成");
        addCode("2030104", "药品换算量只可为整数");
        // The message repeats its own code. If the code string changes, the text must change with
        // it.
        addCode("2030118", "未知错误2030118，请致电客服400-000-0000寻求帮助");
        addCode("2030121", "未知错误2030121，请致电客服400-000-0000寻求帮助");
        addCode("2030122", "查询失败");
        //药品库存
        addCode("2031000", "未知错误2031000，请致电客服400-000-0000寻求帮助");
        addCode("2031002", "未知错误2031002，请致电客服400-000-0000寻求帮助");
        addCode("2031101", "药品库存未维护");
        addCode("2031102", "数量不可为负数");
        addCode("2031103", "此供货商不存在，请选择其他供货商");
        addCode("2031104", "报损数量不得大于现有库存数");
        addCode("2031105", "未知错误2031105，请致电客服400-000-0000寻求帮助");
        addCode("2033001", "未知错误2033001，请致电客服400-000-0000寻求帮助");
        addCode("2033002", "药品名称拼音简码有误");
        addCode("2033004", "药品换算量有误");
        addCode("2033003", "此药品不存在");
        addCode("2033005", "未知错误2033005，请致电客服400-000-0000寻求帮助");
        addCode("2033006", "未知错误2033006，请致电客服400-000-0000寻求帮助");

        addCode("2032001", "本诊所无此药品");
        // Limits are stated only in the message text; nothing here enforces a length of 1 to 6
        // characters.
        addCode("2032002", "用法为1-6个字符");
        addCode("2032003", "频次为1-12个字符");
        addCode("2032004", "库存过大");
        addCode("2032005", "每次用量单位有误");

        // These messages name request fields and their allowed ranges, for example commodityName
        // from 1 to 60 characters and matrix from 0 to 9999.99.
        addCode("2033501", "commodityType参数类型错误");
        addCode("2033502", "commodityName长度范围1~60");
        addCode("2033503", "medicinalCategory参数类型错误");
        addCode("2033504", "commonUnit长度范围1~40");
        addCode("2033505", "minUnit长度范围1~20");
        addCode("2033506", "matrix参数类型错误");
        addCode("2033507", "matrix范围0~9999.99");
        addCode("2033508", "specifcations长度范围0~200");
        addCode("2033509", "factory长度范围0~200");
        addCode("2033510", "commonPrice参数类型错误");
        addCode("2033511", "commonPrice范围0~9999.99");
        addCode("2033512", "minPrice参数类型错误");
        addCode("2033513", "minPrice范围0~9999.99");
        addCode("2033514", "approvalNumber长度范围0~30");
        addCode("2033515", "未找到该ID的标签");
        addCode("2033516", "orderNum参数类型错误");
        addCode("2033517", "direction长度范围1~40");
        addCode("2033518", "rate长度范围1~40");
        addCode("2033519", "quantum参数类型错误");
        addCode("2033520", "quantum范围0~9999.99");
        addCode("2033521", "quantumUnit长度范围1~40");
        addCode("2033522", "药品ID长度非法");

        addCode("2033551", "中药ID长度非法");
        addCode("2033553", "commoditySimpleName长度范围0~200");
        addCode("2033554", "medicinalCatagory长度等于32");
        addCode("2033555", "natureSmell长度范围0~30");
        addCode("2033556", "medicinalEffectLocation长度范围0~30");
        addCode("2033557", "medicinalEffect长度范围0~400");
        addCode("2033558", "indication长度范围0~400");
        addCode("2033559", "announcements长度范围0~400");
        addCode("2033560", "defaultDosage类型错误");
        addCode("2033561", "defaultDosage范围：0~999.999");

        // Code 2033562 is not registered, so the numbering jumps from 2033561 to 2033563.
        addCode("2033563", "price类型错误");
        addCode("2033564", "price数值范围0~9999.99");
        addCode("2032006", "药房已存在此药品，请勿重复添加");
        addCode("2031106", "供货商名称长度有误！");
        addCode("2031107", "供货商联系人长度有误！");
        addCode("2031108", "供货商地址长度有误！");
        addCode("2031109", "供货商联系点电话格式有误！");
        addCode("2031110", "供货商资质有误");
        //user error
        addCode("2010101", "用户名重复");
        addCode("2010102", "手机号重复");
        addCode("2010103", "邮箱重复");
        addCode("2010104", "用户ID不存在");
        addCode("2010105", "用户名不存在");
        addCode("2010106", "手机号不存在");
        addCode("2010107", "邮箱不存在");
        addCode("2010108", "用户输入的密码有误");
        addCode("2010109", "用户token无效");
        addCode("2010110", "用户状态无效");
        addCode("2010111", "用户验证码无效");
        addCode("2010112", "该账号仅支持加密锁登录");
        addCode("2010113", "原密码输入有误");
        addCode("2010114", "用户详情不存在");
        addCode("2010117", "用户权限被修改");
        addCode("2010115", "用户发送短信接口错误");
        //device error
        addCode("2010201", "设备号不存在");
        addCode("2010202", "设备号与诊所不匹配");
        addCode("2010203", "设备号没绑定用户");
        addCode("2010204", "设备号与登录用户不匹配");
        //clinic error
        addCode("2010301", "诊所不存在");
        addCode("2010302", "诊所雇员不存在");
        addCode("2010303", "诊所雇员初始化排班信息不存在");
        addCode("2010304", "用户与诊所不匹配");
        addCode("2010305", "诊所状态无效");
        addCode("2010306", "诊所信息没有完善需要在一体机或者PC端进行完善");
        addCode("2010307", "诊所特色已存在");
        addCode("2010308", "诊所特色添加受限");
        addCode("2010309", "该医生存在预约或挂号的患者，不可取消看病开方权限");
        addCode("2010310", "诊所查询失败");
        addCode("2010311", "诊所信息修改失败");
        addCode("2010312", "诊所信息查询失败");
        addCode("2010313", "诊所BaseInfo查询失败");
        addCode("2010314", "诊所BaseInfo修改失败");
        addCode("2010315", "请到“增值服务-定制打印模板”中确认使用");

        //诊所特色
        addCode("2010401", "诊所特色重复");
        addCode("2010402", "诊所特色不存在");
        addCode("2010403", "保存诊所特色失败");
        addCode("2010404", "诊所特色修改失败");
        addCode("2010405", "诊所特色删除失败");
        addCode("2010406", "诊所特色查询失败");
        //设备号
        addCode("2010501", "设备号重复");
        // Codes 2010503 to 2010506 reuse the clinic-feature wording of 2010403 to 2010406,
        // although they sit under the device-number heading.
        addCode("2010502", "诊所不存在");
        addCode("2010503", "保存诊所特色失败");
        addCode("2010504", "诊所特色修改失败");
        addCode("2010505", "诊所特色删除失败");
        addCode("2010506", "诊所特色查询失败");
        addCode("2010601", "创建患者分组标签中使用错误的患者id");
        addCode("2010602", "创建药品标签中使用错误的商品id");
        addCode("2010603", "创建药品标签中使用错误的中药id");
        addCode("2010604", "创建处方模板分组标签使用错误的处方id");
        addCode("2010605", "创建验证常用穴位的字典项中使用错误的id");

        addCode("2010701", "模板不存在");
        addCode("2010702", "模板名重复");
        // 2010702 and 2010703 carry identical text, so the message alone cannot tell them apart.
        addCode("2010703", "模板名重复");

        //患者相关
        addCode("2040101", "患者重复");
        addCode("2040102", "患者不存在");
        addCode("2040103", "保存患者失败");
        addCode("2040104", "患者修改失败");
        addCode("2040105", "患者删除失败");
        addCode("2040106", "患者同步失败");

        addCode("2040201", "患者欠款操作失败");
        addCode("2040202", "患者欠款查询失败");
        addCode("2040203", "患者欠款业务ID重复");
        addCode("2040204", "患者还款金额大于欠款");

        addCode("2040107", "此患者下有处方或订单，不可被删除");
        addCode("2040108", "该身份证号对应的患者信息有误，请确认");

        addCode("2032013", "超出字符无法输入");
        addCode("2032014", "备注不能超过30个字符");
        addCode("2032015", "超出字符无法输入");
        addCode("2032016", "包装单位不得超过6个字符");
        addCode("2032017", "最小单位不得超过6个字符");
        addCode("2032018", "药品规格不能超过50个字符");
        addCode("2032019", "药品生产企业不能超过30个字符");
        addCode("2032020", "药品批准文号不能超过30个字符");
        addCode("2032021", "此标签已存在");
        addCode("2032011", "该药品异常，请登录重试");
        addCode("2032012", "该诊所异常，请登录重试");
        addCode("2032010", "该中药房已初始化成功，请刷新重试");
        // The price range allows four decimal places, while the stock range on the next line
        // allows three.
        addCode("2032008", "价格范围为[0-9999.9999]");
        addCode("2032009", "库存范围为[0-999999.999]");
        addCode("2032007", "每次用量最大不得超过9999包装单位");

        addCode("2033000", "当前单位所属主体不存在");
        addCode("2031115", "供货商名称不能重复！");
        addCode("2010704", "模板分组不存在");
        addCode("2010705", "模板分组下存在模板");
        addCode("2010706", "处方模板已经不在该分组下");
        addCode("2010707", "处方分组已经被删除");
        addCode("2010708", "处方模板已经被删除");
        // 2010403 was registered earlier as "保存诊所特色失败". This call repeats the key with new text.
        addCode("2010403", "名称重复！");
        addCode("2031116", "退货数量不得大于现有库存数！");
        //批量合并重名病患接口 2510001-2510004
        addCode("2510001", "参数错误，用户身份信息不存在！");
        addCode("2510002", "参数错误，患者不存在或者已被合并！");
        addCode("2510003", "被合并患者存在未完成订单，请完成后再进行合并！");
        // The text asks the user to retry later, so this code describes a merge still in progress
        // rather than bad input.
        addCode("2510004", "患者合并正在处理，请稍后重试！");
    }
}
