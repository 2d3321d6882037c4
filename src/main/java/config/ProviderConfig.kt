package config

/**
 * The remote-config settings of one provider; each provider implementation reads its own.
 */
interface ProviderConfig
