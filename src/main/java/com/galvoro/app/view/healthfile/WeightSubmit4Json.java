/*
 * Wraps one weight record as strings: user, weight, height, creator and measurement date.
 */
package com.galvoro.app.view.healthfile;

public class WeightSubmit4Json {
	public Weight weight;

	public class Weight {
		public String userId;
		public String weight;
		public String height;
		public String createUser;
		public String measurDate;
	}
}
