package ixdevo.components;

class CIconClosure0
{
}
