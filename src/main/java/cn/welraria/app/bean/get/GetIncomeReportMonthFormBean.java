package cn.welraria.app.bean.get;

/**
 * 收款月报表：与日报表的字段相同
 */
public class GetIncomeReportMonthFormBean extends GetIncomeReportFormBean {
}
