/*
 * Declares an empty bean with no fields or methods.
 */
package cn.welraria.app.agent.bean.get;

public class Agent_GetBankCardsBean {
}
