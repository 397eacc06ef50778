package referrals

/** The analytics SDK's referrer part; it is registered once initialized, and absent otherwise. */
interface ReferrerComponent
