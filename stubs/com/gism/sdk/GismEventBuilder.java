// Stand-in for the Alibaba Huichuan (Gism) SDK's GismEventBuilder (pay and register events).
package com.gism.sdk;

public class GismEventBuilder {

	public static PayEventBuilder onPayEvent() {
		return new PayEventBuilder();
	}

	public static RegisterEventBuilder onRegisterEvent() {
		return new RegisterEventBuilder();
	}

	public static class PayEventBuilder {
		private boolean paySuccess;
		private int payAmount;
		private String contentName;
		private String payChannelName;
		private String moneyType;

		public PayEventBuilder isPaySuccess(boolean paySuccess) {
			this.paySuccess = paySuccess;
			return this;
		}

		public PayEventBuilder payAmount(int payAmount) {
			this.payAmount = payAmount;
			return this;
		}

		public PayEventBuilder contentName(String contentName) {
			this.contentName = contentName;
			return this;
		}

		public PayEventBuilder payChannelName(String payChannelName) {
			this.payChannelName = payChannelName;
			return this;
		}

		public PayEventBuilder moneyType(String moneyType) {
			this.moneyType = moneyType;
			return this;
		}

		public GismEvent build() {
			return new GismEvent("pay(" + paySuccess + ", " + payAmount + ", " + contentName + ", "
					+ payChannelName + ", " + moneyType + ")");
		}
	}

	public static class RegisterEventBuilder {
		private boolean registerSuccess;
		private String registerType;

		public RegisterEventBuilder isRegisterSuccess(boolean registerSuccess) {
			this.registerSuccess = registerSuccess;
			return this;
		}

		public RegisterEventBuilder registerType(String registerType) {
			this.registerType = registerType;
			return this;
		}

		public GismEvent build() {
			return new GismEvent("register(" + registerSuccess + ", " + registerType + ")");
		}
	}
}
